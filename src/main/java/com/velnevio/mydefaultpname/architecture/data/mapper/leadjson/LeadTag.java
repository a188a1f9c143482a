package com.velnevio.mydefaultpname.architecture.data.mapper.leadjson;

/**
 * One action tag of the booth's lead JSON, shown as a chip under its type's header ("Products",
 * "Actions" or "Qualifier").
 */
public class LeadTag {
    /**
     * A tag without an id reads as 0.
     */
    private int id;
    private String name;
    private String type;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
