package com.nordalix.mybus.defines;

import android.graphics.Bitmap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** An ad as command 155 answers it: its image ("" for none), the page it links to and its text; the image once loaded. */
public class AdItem extends AdEntry {
	private String imageUrl = "";
	private String link = "";
	private String text = "";
	private Bitmap bitmap;

	public AdItem() {
	}

	public AdItem(int type, String name, String imageUrl, String link, String text) {
		super(type, name);
		this.imageUrl = imageUrl;
		this.link = link;
		this.text = text;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLink() {
		return link;
	}

	public String getText() {
		return text;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	protected void write(DataOutputStream out) throws IOException {
		super.write(out);
		out.writeUTF(imageUrl);
		out.writeUTF(link);
		out.writeUTF(text);
	}

	protected void read(DataInputStream in) throws IOException {
		super.read(in);
		imageUrl = in.readUTF();
		link = in.readUTF();
		text = in.readUTF();
	}
}
