/*
 * key and label are fixed at construction; value starts null and is set later.
 */
package model;

/**
 * One ghost profile field: its key, the string resource of its label and its value.
 */
public final class ProfileAttribute {
    public final String key;
    public final int labelResId;
    public String value;

    public ProfileAttribute(String key, int labelResId) {
        this.key = key;
        this.labelResId = labelResId;
    }
}
