/*
 * Builds the WorkManager log tag once at class load with Logger.tagWithPrefix and checks that it
 * is non-null.
 */
package app.work;

import androidx.work.Logger;

import kotlin.jvm.internal.Intrinsics;

public abstract class ConstraintTrackingTag {

    public static final String tag;

    static {
        String tagWithPrefix = Logger.tagWithPrefix("ConstraintTrkngWrkr");
        Intrinsics.checkNotNullExpressionValue(tagWithPrefix, "tagWithPrefix(\"ConstraintTrkngWrkr\")");
        tag = tagWithPrefix;
    }
}
