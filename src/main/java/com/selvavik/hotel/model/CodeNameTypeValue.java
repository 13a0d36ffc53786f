/*
 * Plain final holder for five strings: code, name, type, value and extra. Its accessors are final
 * as well, and it has no other behaviour.
 */
package com.selvavik.hotel.model;

public final class CodeNameTypeValue {

    private String code;
    private String name;
    private String type;
    private String value;
    private String extra;

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getValue() {
        return value;
    }

    public final String getExtra() {
        return extra;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }
}
