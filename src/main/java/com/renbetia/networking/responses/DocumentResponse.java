package com.renbetia.networking.responses;

/**
 * One help document of the fee dashboard: its title and the link it opens.
 */
public class DocumentResponse {

    private String title;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
