/*
 * Chat contact extending EMContact with a header string and an unread message count, identified by
 * its username.
 */
package com.milabex.bean.mode;

import com.easemob.chat.EMContact;

public class User extends EMContact{

    private String header;
    private int unreadMsgCount;

   

    @Override
    public boolean equals(Object o) {
        if(o == null){
            return false;
        }
        if(!(o instanceof User)){
            return false;
        }
        // Both equals and hashCode use only getUsername(), so equal users hash alike. If
        // getUsername() returns null, both throw NullPointerException.
        return getUsername().equals(((User)o).getUsername());

    }

    public String getHeader() {
        return header;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    @Override
    public int hashCode() {
        return 17 * getUsername().hashCode();
    }

    public void setHeader(String headerName) {
        this.header = headerName;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    @Override
    public String toString()
    {
        // Shows nick when it is set, and username otherwise.
        return nick==null?username:nick;
    }
}
