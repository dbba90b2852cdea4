package app.listeners;

/**
 * The six string fields must be non-null. hashCode calls methods on them directly and would throw
 * otherwise.
 */
public final class GhostChatProfile {
    public final String name;
    public final int age;
    public final int yearOfDeath;
    public final int signal;
    public final String origin;
    public final String mood;
    public final String cause;
    public final String desire;
    public final String warning;

    public GhostChatProfile(String name, int age, int yearOfDeath, int signal, String origin, String mood, String cause, String desire, String warning) {
        f5.c_2.k(name, "name");
        f5.c_2.k(origin, "origin");
        f5.c_2.k(mood, "mood");
        f5.c_2.k(cause, "cause");
        f5.c_2.k(desire, "desire");
        f5.c_2.k(warning, "warning");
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
     * Compares all nine fields. Keep equals, hashCode and toString over the same field set when
     * adding a field.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GhostChatProfile)) return false;
        GhostChatProfile that = (GhostChatProfile) other;

        return f5.c_2.e(this.name, that.name)
                && this.age == that.age
                && this.yearOfDeath == that.yearOfDeath
                && this.signal == that.signal
                && f5.c_2.e(this.origin, that.origin)
                && f5.c_2.e(this.mood, that.mood)
                && f5.c_2.e(this.cause, that.cause)
                && f5.c_2.e(this.desire, that.desire)
                && f5.c_2.e(this.warning, that.warning);
    }

    @Override
    public int hashCode() {
        // Folds every field in declaration order with multiplier 31. Equal profiles therefore
        // always hash equally.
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
        // Lists every field in the form GhostChatProfile(name=..., ...).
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
