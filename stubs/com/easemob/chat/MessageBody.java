// Stand-in for the chat SDK's message body base type.
package com.easemob.chat;

public abstract class MessageBody {
}
