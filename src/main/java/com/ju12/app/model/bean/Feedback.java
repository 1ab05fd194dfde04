package com.ju12.app.model.bean;

import java.util.List;

/**
 * Body of a feedback upload: the suggestion text and its attached images.
 */
public class Feedback {

    private Suggestion suggestion;
    private List<Image> images;

    public Suggestion getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(Suggestion suggestion) {
        this.suggestion = suggestion;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public static class Suggestion {

        private int user_id;
        private String content;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
