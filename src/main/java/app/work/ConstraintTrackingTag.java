package app.work;

import e2.r_2;

import kotlin.jvm.internal.Intrinsics;

public abstract class ConstraintTrackingTag {

    /**
     * Set once when the class loads and never reassigned afterwards.
     */
    public static final String tag;

    static {
        String tagWithPrefix = r_2.f("ConstraintTrkngWrkr");
        Intrinsics.checkNotNullExpressionValue(tagWithPrefix, "tagWithPrefix(\"ConstraintTrkngWrkr\")");
        tag = tagWithPrefix;
    }
}
