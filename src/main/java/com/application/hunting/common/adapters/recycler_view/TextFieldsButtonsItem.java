/*
 * Row model with two text fields and two buttons, each button having label text and a drawable id.
 * Setters return this instance for chaining, and the four-argument constructor takes the texts in
 * field order: field1, field2, button1, button2.
 */
package com.application.hunting.common.adapters.recycler_view;

public class TextFieldsButtonsItem extends Item
{
    public String field1Text;
    public String field2Text;

    public String button1Text;
    public String button2Text;

    /**
     * Both stay 0 until set; neither constructor assigns them.
     */
    public int button1DrawableId;
    public int button2DrawableId;

    /**
     * Leaves all fields at null or 0 for filling through the setters.
     */
    public TextFieldsButtonsItem()
    {
    }

    public TextFieldsButtonsItem(String field1Text,
                                String field2Text,
                                String button1Text,
                                String button2Text)
    {
        this.field1Text = field1Text;
        this.field2Text = field2Text;
        this.button1Text = button1Text;
        this.button2Text = button2Text;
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

    public String getField1Text()
    {
        return field1Text;
    }

    public String getField2Text()
    {
        return field2Text;
    }

    /**
     * Changes this instance and returns it, so calls such as
     * setField1Text("a").setButton1DrawableId(id) act on one object.
     */
    public TextFieldsButtonsItem setButton1DrawableId(int button1DrawableId)
    {
        this.button1DrawableId = button1DrawableId;
        return this;
    }

    public TextFieldsButtonsItem setButton1Text(String button1Text)
    {
        this.button1Text = button1Text;
        return this;
    }

    public TextFieldsButtonsItem setButton2DrawableId(int button2DrawableId)
    {
        this.button2DrawableId = button2DrawableId;
        return this;
    }

    public TextFieldsButtonsItem setButton2Text(String button2Text)
    {
        this.button2Text = button2Text;
        return this;
    }

    public TextFieldsButtonsItem setField1Text(String field1Text)
    {
        this.field1Text = field1Text;
        return this;
    }

    public TextFieldsButtonsItem setField2Text(String field2Text)
    {
        this.field2Text = field2Text;
        return this;
    }

    @Override
    public String toString()
    {
        // Covers the four texts but not the drawable ids or itemId; new TextFieldsButtonsItem("a",
        // "b", null, null) gives "field1Text: a | field2Text: b | button1Text: null | button2Text:
        // null".
        return String.format("field1Text: %s | field2Text: %s | button1Text: %s | button2Text: %s", 
                             field1Text, field2Text, button1Text, button2Text);
    }
}
