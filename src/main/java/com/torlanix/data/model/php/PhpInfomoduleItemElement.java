package com.torlanix.data.model.php;

/** One content element of an info-module article: a text, an image or a link (url). */
public class PhpInfomoduleItemElement implements java.io.Serializable {
    public String type;
    public String text;
    public String image;
    public String url;
}
