/*
 * Write-only upload body: the caller builds a Suggestion, sets its user id and text, then sets it
 * and the list of Image parts here before sending.
 */
package com.ju12.app.model.bean;

import java.util.List;

/**
 * Body of a feedback upload: the suggestion text and its attached images.
 */
public class Feedback {

    private Suggestion suggestion;
    private List<Image> images;

    public void setSuggestion(Suggestion suggestion) {
        this.suggestion = suggestion;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    /**
     * Static, so it can be built and filled without a Feedback instance.
     */
    public static class Suggestion {

        private int user_id;
        private String content;

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
