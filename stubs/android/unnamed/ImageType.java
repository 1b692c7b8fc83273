package unnamed;

// Stands in for the esafirm image picker's features.imageloader.ImageType.
public enum ImageType {
    FOLDER,
    GALLERY
}
