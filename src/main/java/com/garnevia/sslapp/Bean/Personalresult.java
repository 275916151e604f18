package com.garnevia.sslapp.Bean;

/**
 * Answer of memberApi/index.jhtml: the message and the member's avatar, nickname and user name.
 */
public class Personalresult extends Result {
    private Member result;

    public Member getResult() {
        return result;
    }

    public static class Member {
        private String imgpath;
        private String nickname;
        private String username;

        public String getImgpath() {
            return imgpath;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsername() {
            return username;
        }
    }
}
