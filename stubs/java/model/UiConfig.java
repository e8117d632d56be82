package model;

/**
 * Stand-in for UpdateAppUtils' look of the dialog.
 */
public class UiConfig {
    private String uiType;
    private Integer updateBtnBgColor;

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public void setUpdateBtnBgColor(Integer updateBtnBgColor) {
        this.updateBtnBgColor = updateBtnBgColor;
    }
}
