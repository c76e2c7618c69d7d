/*
 * A stand-in for MicroEmulator's sms:// connection: sending an SMS needs a phone network, which is
 * not to be had here, and the class of this name in microemu-jsr-120 makes no message at all. This
 * one makes the text message, refuses an address that is not sms:// and a phone number with an
 * IOException, as a network would, and prints the number and the text on standard output. The start
 * command and the tests put it ahead of the jar on the class path.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection
{
	public javax.microedition.io.Connection open(String name) throws IOException
	{
		return this;
	}

	public Message newMessage(String type)
	{
		// In this stub any type but text gives null. JSR 120 also makes binary messages and throws
		// IllegalArgumentException on an unknown type.
		return TEXT_MESSAGE.equals(type) ? new Text() : null;
	}

	public Message newMessage(String type, String address)
	{
		Message message = newMessage(type);
		if (message != null) message.setAddress(address);
		return message;
	}

	public int numberOfSegments(Message message)
	{
		return 1;
	}

	public Message receive() throws IOException
	{
		throw new IOException("No network to receive from");
	}

	public void send(Message message) throws IOException
	{
		String address = message.getAddress();
		String number = address != null && address.startsWith("sms://") ? address.substring(6) : "";
		if (!number.matches("\\+?[0-9]{3,20}")) throw new IOException("Not a phone number: " + address);
		System.out.println("SMS to " + number + ": " + ((TextMessage) message).getPayloadText());
	}

	public void setMessageListener(MessageListener listener)
	{
	}

	public void close()
	{
	}

	private static class Text implements TextMessage
	{
		private String address, text;

		public String getAddress()
		{
			return address;
		}

		public void setAddress(String address)
		{
			this.address = address;
		}

		public Date getTimestamp()
		{
			return null;
		}

		public String getPayloadText()
		{
			return text;
		}

		public void setPayloadText(String text)
		{
			this.text = text;
		}
	}
}
