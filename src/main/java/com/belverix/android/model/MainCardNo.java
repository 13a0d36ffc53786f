/*
 * Holds a single main card number string with a getter and a setter.
 */
package com.belverix.android.model;

public class MainCardNo
{  
   
    private String mainCardNo;  
    public String getMainCardNo() {  
        return mainCardNo;  
    }  
    public void setMainCardNo(String mainCardNo) {  
        this.mainCardNo = mainCardNo;  
    }  
  
}
