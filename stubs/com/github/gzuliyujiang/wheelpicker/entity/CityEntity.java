// Stand-in for AndroidPicker's CityEntity (JitPack only; see AddressPicker): a named place.
package com.github.gzuliyujiang.wheelpicker.entity;

public class CityEntity {
    private String name;

    public CityEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
