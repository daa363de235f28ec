/*
 * Row model for a list: an icon given by URL or resource id, three lines of text, and up to three
 * buttons, each with label text, a drawable id and a checked flag. Setters return this, so a row
 * can be built in one expression, e.g. new IconTitleButtonsItem(url, 0, "Title", "Sub",
 * "Info").setButton1Text("Edit").setButton1Checked(true). Fields are public as well as behind
 * getters, so both paths read and write the same state.
 */
package com.application.hunting.common.adapters.recycler_view;

public class IconTitleButtonsItem extends Item
{
    /**
     * Two icon sources; nothing here chooses between them, so both may be set at once and the
     * reader decides which one wins.
     */
    public String iconUrl;
    public int iconResId;

    public String title;
    public String info;
    public String subtitle;

    public String button1Text;
    public String button2Text;
    public String button3Text;

    /**
     * Drawable ids stay 0 and checked flags stay false until their setters are called.
     */
    public int button1DrawableId;
    public int button2DrawableId;
    public int button3DrawableId;

    public boolean button1Checked;
    public boolean button2Checked;
    public boolean button3Checked;

    /**
     * Leaves every field at its default (null, 0 or false) for filling through the chained
     * setters.
     */
    public IconTitleButtonsItem()
    {
    }

    /**
     * Parameter order is title, subtitle, info, unlike the field order: the fourth argument lands
     * in subtitle and the fifth in info.
     */
    public IconTitleButtonsItem(String iconUrl,
                                int iconResId,
                                String title,
                                String subtitle,
                                String info)
    {
        this.iconUrl = iconUrl;
        this.iconResId = iconResId;
        this.title = title;
        this.info = info;
        this.subtitle = subtitle;
    }

    public int getButton1DrawableId()
    {
        return button1DrawableId;
    }

    public String getButton1Text()
    {
        return button1Text;
    }

    public int getButton2DrawableId()
    {
        return button2DrawableId;
    }

    public String getButton2Text()
    {
        return button2Text;
    }

    public int getButton3DrawableId()
    {
        return button3DrawableId;
    }

    public String getButton3Text()
    {
        return button3Text;
    }

    public int getIconResId()
    {
        return iconResId;
    }

    public String getIconUrl()
    {
        return iconUrl;
    }

    public String getInfo()
    {
        return info;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isButton1Checked()
    {
        return button1Checked;
    }

    public boolean isButton2Checked()
    {
        return button2Checked;
    }

    public boolean isButton3Checked()
    {
        return button3Checked;
    }

    /**
     * Each setter changes this instance and returns it, not a copy, so chained calls all act on
     * one object.
     */
    public IconTitleButtonsItem setButton1Checked(boolean button1Checked)
    {
        this.button1Checked = button1Checked;
        return this;
    }

    public IconTitleButtonsItem setButton1DrawableId(int button1DrawableId)
    {
        this.button1DrawableId = button1DrawableId;
        return this;
    }

    public IconTitleButtonsItem setButton1Text(String button1Text)
    {
        this.button1Text = button1Text;
        return this;
    }

    public IconTitleButtonsItem setButton2Checked(boolean button2Checked)
    {
        this.button2Checked = button2Checked;
        return this;
    }

    public IconTitleButtonsItem setButton2DrawableId(int button2DrawableId)
    {
        this.button2DrawableId = button2DrawableId;
        return this;
    }

    public IconTitleButtonsItem setButton2Text(String button2Text)
    {
        this.button2Text = button2Text;
        return this;
    }

    public IconTitleButtonsItem setButton3Checked(boolean button3Checked)
    {
        this.button3Checked = button3Checked;
        return this;
    }

    public IconTitleButtonsItem setButton3DrawableId(int button3DrawableId)
    {
        this.button3DrawableId = button3DrawableId;
        return this;
    }

    public IconTitleButtonsItem setButton3Text(String button3Text)
    {
        this.button3Text = button3Text;
        return this;
    }

    public IconTitleButtonsItem setIconResId(int iconResId)
    {
        this.iconResId = iconResId;
        return this;
    }

    public IconTitleButtonsItem setIconUrl(String iconUrl)
    {
        this.iconUrl = iconUrl;
        return this;
    }

    public IconTitleButtonsItem setInfo(String info)
    {
        this.info = info;
        return this;
    }

    public IconTitleButtonsItem setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
        return this;
    }

    public IconTitleButtonsItem setTitle(String title)
    {
        this.title = title;
        return this;
    }

    @Override
    public String toString()
    {
        // Only title, subtitle and iconUrl are shown; info, iconResId and all button fields are
        // left out. With title "A" and the rest null, the result is "title: A | subtitle: null |
        // iconUrl: null".
        return String.format("title: %s | subtitle: %s | iconUrl: %s", title, subtitle, iconUrl);
    }
}
