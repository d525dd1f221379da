/*
 * Carries a poster text between the server's JSON, the database's TEXT_INFO rows and the editor's
 * views. Only the text itself can change after construction.
 */
package com.jallero.fitnessposter.model;

/**
 * One text of a poster: its font file name, colour ("#RRGGBB"), size in pixels of a 1080 pixel
 * wide poster, and place (its left and top) as fractions of the poster's width and height.
 */
public class Text_info {
    private String text;
    private String font_family;
    private String txt_color;
    private float txt_size;
    private float pos_x;
    private float pos_y;

    /**
     * Example: txt_size 54 and pos_x 0.25 on a poster shown 720 pixels wide give a 36 pixel font
     * whose left edge sits 180 pixels in.
     */
    public Text_info(String text, String font_family, String txt_color, float txt_size, float pos_x, float pos_y) {
        this.text = text;
        this.font_family = font_family;
        this.txt_color = txt_color;
        this.txt_size = txt_size;
        this.pos_x = pos_x;
        this.pos_y = pos_y;
    }

    public String getText() {
        return text;
    }

    public String getFont_family() {
        return font_family;
    }

    public String getTxt_color() {
        return txt_color;
    }

    public float getTxt_size() {
        return txt_size;
    }

    public float getPos_x() {
        return pos_x;
    }

    public float getPos_y() {
        return pos_y;
    }

    public void setText(String text) {
        this.text = text;
    }
}
