// Stand-in for datatransport's Uploader under the name the scheduler uses; EventUploader is it.
package reporting;

public interface Uploader {
}
