/*
 * Holds one fixed ghost persona and turns a question into an "EVP >" reply built from its fields.
 * The reply is chosen by keyword checks on the lower-cased question, run in a fixed order where
 * the first match wins. equals, hashCode and toString cover all nine fields, so two profiles with
 * the same values count as the same in sets and as map keys.
 */
package app.listeners;

public final class GhostChatProfile {
    public final String name;
    public final int age;
    public final int yearOfDeath;
    /**
     * Printed as a percentage, so 87 gives "Signal 87%"; no range is enforced.
     */
    public final int signal;
    public final String origin;
    public final String mood;
    public final String cause;
    public final String desire;
    public final String warning;

    public GhostChatProfile(String name, int age, int yearOfDeath, int signal, String origin, String mood, String cause, String desire, String warning) {
        // Only the string fields are checked, since the ints cannot be null. A null string throws
        // a NullPointerException naming the parameter.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(origin, "origin");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mood, "mood");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cause, "cause");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(desire, "desire");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(warning, "warning");
        this.name = name;
        this.age = age;
        this.yearOfDeath = yearOfDeath;
        this.signal = signal;
        this.origin = origin;
        this.mood = mood;
        this.cause = cause;
        this.desire = desire;
        this.warning = warning;
    }

    /**
     * Answers a chip question from the profile's fields; any other question gets the mood and the
     * warning.
     */
    public String answerFor(String question) {
        // Locale.ROOT keeps lower-casing the same whatever the device language, so keyword
        // matching does not vary by locale. A null question throws here.
        String q = question.toLowerCase(java.util.Locale.ROOT);
        // Matching is by substring and order decides: "How old were you when you died?" contains
        // "old", which is tested before "die", so it gets the age reply. "design" also matches
        // "sign".
        if (q.contains("name")) return "EVP > I am " + name + ".";
        if (q.contains("old")) return "EVP > I was " + age + ". It ended in " + yearOfDeath + ".";
        if (q.contains("die")) return "EVP > " + cause + ".";
        if (q.contains("near")) return "EVP > Signal " + signal + "%: " + origin + ".";
        if (q.contains("want")) return "EVP > " + desire + ".";
        if (q.contains("sign")) return "EVP > " + warning + ".";
        return "EVP > I am " + mood + ". " + warning + ".";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GhostChatProfile)) return false;
        GhostChatProfile that = (GhostChatProfile) other;

        // Strings compare by value through areEqual and ints by ==; every field must match.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.name, that.name)
                && this.age == that.age
                && this.yearOfDeath == that.yearOfDeath
                && this.signal == that.signal
                && kotlin.jvm.internal.Intrinsics.areEqual(this.origin, that.origin)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.mood, that.mood)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.cause, that.cause)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.desire, that.desire)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.warning, that.warning);
    }

    @Override
    public int hashCode() {
        // Folds the same fields equals compares with the multiplier 31, so equal profiles hash
        // equally. Int overflow simply wraps around.
        int result = name.hashCode();
        result = 31 * result + age;
        result = 31 * result + yearOfDeath;
        result = 31 * result + signal;
        result = 31 * result + origin.hashCode();
        result = 31 * result + mood.hashCode();
        result = 31 * result + cause.hashCode();
        result = 31 * result + desire.hashCode();
        result = 31 * result + warning.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "GhostChatProfile(name=" + name +
                ", age=" + age +
                ", yearOfDeath=" + yearOfDeath +
                ", signal=" + signal +
                ", origin=" + origin +
                ", mood=" + mood +
                ", cause=" + cause +
                ", desire=" + desire +
                ", warning=" + warning + ")";
    }
}
