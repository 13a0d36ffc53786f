package com.selvavik.hotel.theme;

import com.selvavik.hotel.model.BaseModel;

import java.util.List;

public class ThemeResult extends BaseModel {
    private List<ThemeResult$AppTheme> result;

    public List<ThemeResult$AppTheme> getResult() {
        return this.result;
    }

    public void setResult(List<ThemeResult$AppTheme> list) {
        this.result = list;
    }
}
