/*
 * Holds one review as Firestore maps it: the mapper builds it with the implicit no-argument
 * constructor, fills it through the public setters and writes it back through the getters, so each
 * getter name fixes a document field name.
 */
package org.brimeria.core.domain.model.planReview;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;

/**
 * One user's rating and review of a plan, stored as a Firestore document. updated is set by the
 * server on each write.
 */
public class PlanReview {

    private String reviewId;
    private String planId;
    private String userId;
    private String userName;
    /**
     * No range check happens here; whatever int a caller or stored document gives is kept.
     */
    private int rating;
    private String review;
    /**
     * Leaving this null before a write is what lets the server supply the time.
     */
    @ServerTimestamp
    private Date updated;

    public String getReviewId() {
        return reviewId;
    }

    public String getPlanId() {
        return planId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getRating() {
        return rating;
    }

    public String getReview() {
        return review;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }
}
