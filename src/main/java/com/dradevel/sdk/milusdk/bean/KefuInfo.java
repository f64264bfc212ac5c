/*
 * Models the customer-service reply: one contact block, a complaint number and a list of FAQ
 * groups, each group holding its questions with their answers. DemoAdapter reads the group names
 * and question texts from these groups. Faq and Question implement Serializable so that a group
 * can be put into an Intent extra. The outer class and the contact block do not, so they cannot
 * travel that way.
 */
package com.dradevel.sdk.milusdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Customer service: the contact details, the complaint number and the FAQ groups.
 */
public class KefuInfo {
    private KefuInfoBean kefu_info;
    private String complaint_tel;
    /**
     * May be null when the reply omits it; DemoAdapter shows a null groups list as empty.
     */
    private List<Faq> faq;

    public KefuInfoBean getKefu_info() {
        return kefu_info;
    }

    public String getComplaint_tel() {
        return complaint_tel;
    }

    public List<Faq> getFaq() {
        return faq;
    }

    public static class KefuInfoBean {
        private String online_time;
        private String qq;
        private String wechat_public_number_title;
        private String tel;
        private String email;
        private String facebook_link;
        private String facebook_name;
        private String line_name;
        private String qq_group;
        private String qq_group_key;

        public String getOnline_time() {
            return online_time;
        }

        public String getQq() {
            return qq;
        }

        public String getWechat_public_number_title() {
            return wechat_public_number_title;
        }

        public String getTel() {
            return tel;
        }

        public String getEmail() {
            return email;
        }

        public String getFacebook_link() {
            return facebook_link;
        }

        public String getFacebook_name() {
            return facebook_name;
        }

        public String getLine_name() {
            return line_name;
        }

        public String getQq_group() {
            return qq_group;
        }

        public String getQq_group_key() {
            return qq_group_key;
        }
    }

    /** An FAQ group and its questions; it travels to IssueslistActivity in an Intent. */
    public static class Faq implements Serializable {
        private String name;
        /**
         * Serializing a Faq also serializes this list, so each Question must be serializable too,
         * which is why it implements the interface.
         */
        private List<Question> list;

        public String getName() {
            return name;
        }

        public List<Question> getList() {
            return list;
        }
    }

    public static class Question implements Serializable {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
