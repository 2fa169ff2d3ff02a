/*
 * Sample present record for PresentWaterListActivity; width and height are strings that
 * PresentWaterAdapter parses as integers to size each image.
 */
package cn.evmerix.shengritong.present;

public class PresentWaterItem {

    String id;
    String code;
    String name;
    String description;
    String width;
    String height;

    public PresentWaterItem(String id, String code, String name, String description, String width, String height) {
        super();
        this.id = id;
        this.code = code;
        this.name = name;
        this.description = description;
        this.width = width;
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

}
