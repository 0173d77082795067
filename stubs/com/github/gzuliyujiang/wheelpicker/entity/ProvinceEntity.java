// Stand-in for AndroidPicker's ProvinceEntity (JitPack only; see AddressPicker): a named place.
package com.github.gzuliyujiang.wheelpicker.entity;

public class ProvinceEntity {
    private String name;

    public ProvinceEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
