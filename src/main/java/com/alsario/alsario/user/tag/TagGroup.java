package com.alsario.alsario.user.tag;

import java.io.Serializable;
import java.util.List;

public final class TagGroup implements Serializable {

    private static final long serialVersionUID = 20456570461136L;

    public String id;
    public String name;
    public String description;
    public List<ChatMessage2> items;
}
