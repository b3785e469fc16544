import com.ibm.eismocker.rmidriver.DataMap;
import com.ibm.eismocker.rmidriver.EisEvent;
import com.ibm.eismocker.rmidriver.IDataObjectStore;
import com.ibm.eismocker.rmidriver.RMIObjectClient;
import com.ibm.eismocker.utils.PropertiesUtil;

import java.util.List;

/**
 * An example of the adapter's side: it reads the host and port of EIS Mocker from the adapter's
 * settings file, connects over RMI and runs one command.
 *
 * java -cp target/eismocker.jar example/AdapterExample.java example/adapter.properties COMMAND
 *
 * send BO OPERATION name=value...  sends a DataMap named BO and prints the reply
 * events                           prints each event with its DataMap
 * status ID N                      sets the status of an event
 * delete ID                        deletes an event
 */
public class AdapterExample {

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.out.println("Please specify the adapter's property file and a command: "
					+ "send BO OPERATION name=value..., events, status ID N or delete ID");
			return;
		}
		PropertiesUtil settings = new PropertiesUtil(args[0], PropertiesUtil.ADAPTER);
		settings.importProperties();
		IDataObjectStore store = new RMIObjectClient(settings.getHostName(), settings.getPort())
				.getDataObjectStore();

		if (args[1].equals("send")) {
			DataMap request = new DataMap(args[2]);
			for (int i = 4; i < args.length; i++) {
				String name = args[i].substring(0, args[i].indexOf('='));
				Object value = args[i].substring(args[i].indexOf('=') + 1);
				// The program sets each value on the SDO as it comes, and an int field needs an
				// Integer.
				try {
					value = Integer.valueOf((String) value);
				} catch (NumberFormatException e) {
					// not a whole number, so it goes as a String
				}
				request.set(name, value);
			}
			DataMap reply = store.sendDataMap(request, args[3]);
			System.out.println("Reply " + reply.getName());
			print(reply, "  ");
		} else if (args[1].equals("events")) {
			for (EisEvent event : store.getEvents()) {
				System.out.println(event);
				print(store.getDataMapForEvent(event.getEventId()), "  ");
			}
		} else if (args[1].equals("status")) {
			store.updateEventStatus(args[2], Integer.parseInt(args[3]));
		} else if (args[1].equals("delete")) {
			store.deleteEvent(args[2]);
		}
	}

	/**
	 * Prints the values of the map, with nested maps and lists one level further in.
	 */
	private static void print(DataMap map, String indent) {
		for (String key : map.keySet()) {
			Object value = map.get(key);
			if (value instanceof List) {
				List<?> list = (List<?>) value;
				for (int i = 0; i < list.size(); i++) {
					printValue(key + "[" + i + "]", list.get(i), indent);
				}
			} else {
				printValue(key, value, indent);
			}
		}
	}

	private static void printValue(String name, Object value, String indent) {
		if (value instanceof DataMap) {
			System.out.println(indent + name + ":");
			print((DataMap) value, indent + "  ");
		} else {
			System.out.println(indent + name + " = " + value);
		}
	}
}
