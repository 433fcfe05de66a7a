/*
 * Holds a category's display name and image link as two mutable strings; FirebaseStorageHelper
 * builds one per file, naming it after the file without its .jpg or .jpeg part.
 */
package zeka.aesthetic.wallpapers.Models;

public class CategoryModel {
    private String imageName;
    private String imageLink;

    public CategoryModel(String imageName, String imageLink) {
        this.imageName = imageName;
        this.imageLink = imageLink;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

}
