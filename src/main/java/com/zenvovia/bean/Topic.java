/*
 * Wraps a parsed list of TopicEntity items, with a getter only.
 */
package com.zenvovia.bean;

import java.io.Serializable;
import java.util.List;

public class Topic implements Serializable {
    private List<TopicEntity> topic;

    public List<TopicEntity> getTopic() {
        return topic;
    }
}
