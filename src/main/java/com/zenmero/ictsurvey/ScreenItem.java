/*
 * Holds the title, description and image resource id for one slide. The title is fixed at
 * construction, while the description and image can be changed through setters.
 */
package com.zenmero.ictsurvey;

public class ScreenItem {
    String Title,Description;
    int SlidesImg;

    public ScreenItem(String title, String description, int slidesImg) {
        Title = title;
        Description = description;
        SlidesImg = slidesImg;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setSlidesImg(int slidesImg) {
        SlidesImg = slidesImg;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public int getSlidesImg() {
        return SlidesImg;
    }
}
