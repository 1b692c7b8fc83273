// Stands in for the esafirm image picker's features.imageloader.ImageType.
package unnamed;

public enum ImageType {
    FOLDER,
    GALLERY
}
