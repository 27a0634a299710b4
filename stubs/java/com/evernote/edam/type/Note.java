package com.evernote.edam.type;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Evernote API's note (see EDAMErrorCode for why it is not the Central one).
 */
public class Note {

    private String title;
    private String content;
    private final List<Resource> resources = new ArrayList<Resource>();
    private final List<String> tagNames = new ArrayList<String>();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void addToResources(Resource resource) {
        resources.add(resource);
    }

    public void addToTagNames(String tagName) {
        tagNames.add(tagName);
    }
}
