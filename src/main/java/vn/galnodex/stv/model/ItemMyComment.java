/*
 * Immutable record of a comment the user wrote, holding the comment's own text, time-ago text,
 * author avatar and name, and publish date. It also carries fields for the news item the comment
 * belongs to: its id, title, time-ago text, thumbnail, content type and card type. Every value is
 * set once in the constructor.
 */
package vn.galnodex.stv.model;

public class ItemMyComment {
    // Thong tin cua cac comment them dc chinh minh go
    private int id;
    private String message;
    /**
     * timeAgo belongs to the comment, while newsTimeago belongs to the news item. They are stored
     * separately and may differ.
     */
    private String timeAgo;
    private String avatar;
    private String fullName;
    private String publishDate;
    /**
     * newsId is a String, while the comment's own id is an int.
     */
    private String newsId;
    private String newsTitle;
    private String newsTimeago;
    private String newsThumbnail;
    private String contentType;
    private String cardType;

    /**
     * Twelve positional arguments, eleven of them consecutive Strings. Swapping two of them still
     * compiles and silently stores the values in the wrong fields.
     */
    public ItemMyComment(int id, String message, String timeAgo, String avatar, String fullName, String publishDate, String newsId, String newsTitle, String newsTimeago, String newsThumbnail, String contentType, String cardType) {
        this.id = id;
        this.message = message;
        this.timeAgo = timeAgo;
        this.avatar = avatar;
        this.fullName = fullName;
        this.publishDate = publishDate;
        this.newsId = newsId;
        this.newsTitle = newsTitle;
        this.newsTimeago = newsTimeago;
        this.newsThumbnail = newsThumbnail;
        this.contentType = contentType;
        this.cardType = cardType;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getTimeAgo() {
        return timeAgo;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsTimeago() {
        return newsTimeago;
    }

    public String getNewsThumbnail() {
        return newsThumbnail;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCardType() {
        return cardType;
    }
}
