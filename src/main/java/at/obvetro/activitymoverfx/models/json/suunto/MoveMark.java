/*
 * Records one lap relative to the lap before it, as a whole-number distance and a Double split
 * time; both values can only be set, so they serve the serialized body alone.
 */
package at.obvetro.activitymoverfx.models.json.suunto;

/**
 * A lap mark of a Move.
 */
public class MoveMark {
    private Integer distanceFromPrevious;
    private Double splitTimeFromPrevious;

    public void setDistanceFromPrevious(Integer distanceFromPrevious) {
        this.distanceFromPrevious = distanceFromPrevious;
    }

    public void setSplitTimeFromPrevious(Double splitTimeFromPrevious) {
        this.splitTimeFromPrevious = splitTimeFromPrevious;
    }
}
