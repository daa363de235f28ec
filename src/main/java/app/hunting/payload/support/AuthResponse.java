/*
 * Wraps an AuthUpload that holds a token and its expires_at string. toString delegates to the
 * upload.
 */
package app.hunting.payload.support;

public class AuthResponse {

    public AuthUpload upload;

    @Override
    public String toString() {
        // upload must be set before toString is called; otherwise it throws NullPointerException.
        return upload.toString();
    }

    public static class AuthUpload {

        public String token;
        public String expires_at;

        @Override
        public String toString() {
            return String.format("token: %s | expires_at: %s", token, expires_at);
        }
    }

}
