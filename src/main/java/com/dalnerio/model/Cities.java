/*
 * Wraps a list of city names, read from the cities field of BaseResponse.
 */
package com.dalnerio.model;

import java.util.List;

public class Cities {
    private List<String> name;

    public Cities(List<String> name) {
        this.name = name;
    }

    public List<String> getName() {
        return name;
    }

}
