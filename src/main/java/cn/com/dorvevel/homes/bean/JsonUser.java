/*
 * Wraps the user object that a login answer carries next to the shared status fields of
 * BaseMessage. User exposes its fields read-only, and user stays null unless the answer sets it.
 */
package cn.com.dorvevel.homes.bean;

/**
 * The answer of a login: the user, with the token the other requests carry.
 */
public class JsonUser extends BaseMessage {
    private User user;

    public User getUser() {
        return user;
    }

    /**
     * Static, so a User holds no reference to the JsonUser that contains it.
     */
    public static class User {
        private String id;
        private String username;
        private String email;
        private String token;
        private String headPic;
        private String loginTime;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getEmail() {
            return email;
        }

        public String getToken() {
            return token;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getLoginTime() {
            return loginTime;
        }
    }
}
