/*
 * Compile-time stand-in, not the JDK class. com.sun.image.codec.jpeg.JPEGDecodeParam was part of
 * the JDK up to Java 8 and was removed after it. One overload of metadata-extractor's
 * JpegMetadataReader names it, and without this empty type javac cannot resolve
 * readMetadata(File). Nothing here is called.
 */
package com.sun.image.codec.jpeg;

public interface JPEGDecodeParam {
}
