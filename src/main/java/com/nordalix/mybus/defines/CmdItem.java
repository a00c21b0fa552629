package com.nordalix.mybus.defines;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** One line and direction in a CmdRequest. */
public class CmdItem extends Payload {
	private String routeName = "";
	private String direction = "";
	private boolean selected;

	public String getRouteName() {
		return routeName;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	protected void write(DataOutputStream out) throws IOException {
		out.writeUTF(routeName);
		out.writeUTF(direction);
		out.writeBoolean(selected);
	}

	protected void read(DataInputStream in) throws IOException {
		routeName = in.readUTF();
		direction = in.readUTF();
		selected = in.readBoolean();
	}
}
