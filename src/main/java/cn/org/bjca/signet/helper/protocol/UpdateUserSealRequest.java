/*
 * Request bean that holds only the new seal image, alongside the inherited token and version
 * fields.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * m/updatepersonalseal: the new seal image (base64 PNG).
 */
public class UpdateUserSealRequest extends RequestBase {

    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
