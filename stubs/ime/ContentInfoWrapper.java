// Stand-in for androidx core's InputContentInfoCompat internals: the content info it wraps.
package ime;

public final class ContentInfoWrapper {
    public final Object impl;

    public ContentInfoWrapper(Object impl) {
        this.impl = impl;
    }
}
