// Stand-in for AndroidPicker's CountyEntity (JitPack only; see AddressPicker): a named place.
package com.github.gzuliyujiang.wheelpicker.entity;

public class CountyEntity {
    private String name;

    public CountyEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
