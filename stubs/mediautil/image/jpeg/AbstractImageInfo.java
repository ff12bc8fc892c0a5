/*
 * Stand-in for mediautil's AbstractImageInfo, a library no registry here serves. Written from
 * SetGpsInfo's calls: the image information of a JPEG, an Exif when the JPEG has an Exif block.
 */
package mediautil.image.jpeg;

public abstract class AbstractImageInfo {
}
