package app.work;

import e2.r_2;

import f5.c_2;

public abstract class ConstraintTrackingTag {

    /**
     * Set once when the class loads and never reassigned afterwards.
     */
    public static final String tag;

    static {
        String tagWithPrefix = r_2.f("ConstraintTrkngWrkr");
        c_2.j(tagWithPrefix, "tagWithPrefix(\"ConstraintTrkngWrkr\")");
        tag = tagWithPrefix;
    }
}
