/*
 * Request bean that starts a document signing with an id and the seal image. The token constructor
 * sets the inherited accessToken, and the reply UserSignDocuInitResponse returns the hash to sign.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * m2/signdocuinit: start sealing a document with the seal image.
 */
public class UserSignDocuInitRequest extends RequestBase {

    private String id;
    private String image;

    public UserSignDocuInitRequest() {
    }

    public UserSignDocuInitRequest(String accessToken) {
        setAccessToken(accessToken);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
