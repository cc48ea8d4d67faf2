// Stands in for the app's real backend server: its region table (city id -> city name, for GET_USER_INFO's cityName),
// read from the same SQLite file the app ships (src/main/res/raw/weiqiadb2*, table city_data) with a small reader of
// the SQLite file format's table b-trees (JDK has no SQLite driver).
package cn.dorbetec.stubserver;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Regions {

	static Map<String, String> load() {
		Map<String, String> cities = new HashMap<>();
		File[] dbs = new File("src/main/res/raw").listFiles((dir, name) -> name.startsWith("weiqiadb2"));
		if (dbs == null || dbs.length == 0) {
			return cities;
		}
		try {
			ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(dbs[0].toPath()));
			int pageSize = b.getShort(16) & 0xffff;
			pageSize = pageSize == 1 ? 65536 : pageSize;
			// sqlite_master：type, name, tbl_name, rootpage, sql
			List<Object[]> master = new ArrayList<>();
			rows(b, pageSize, 1, master);
			for (Object[] t : master) {
				if ("table".equals(t[1]) && "city_data".equals(t[2])) {
					List<String> cols = columns((String) t[5]);
					int id = cols.indexOf("city_id") + 1, name = cols.indexOf("city_name") + 1;
					List<Object[]> rows = new ArrayList<>();
					rows(b, pageSize, ((Long) t[4]).intValue(), rows);
					for (Object[] r : rows) {
						// INTEGER PRIMARY KEY 的列存为 null，取 rowid
						cities.put(String.valueOf(r[id] != null ? r[id] : r[0]), String.valueOf(r[name]));
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return cities;
	}

	private static List<String> columns(String sql) {
		List<String> cols = new ArrayList<>();
		for (String c : sql.substring(sql.indexOf('(') + 1, sql.lastIndexOf(')')).split(",")) {
			cols.add(c.trim().split("\\s+")[0].replaceAll("[\"'`\\[\\]]", ""));
		}
		return cols;
	}

	// 表 b-tree：0x05 内部页，0x0d 叶子页；每行为 {rowid, 列...}
	private static void rows(ByteBuffer b, int pageSize, int page, List<Object[]> out) {
		int base = (page - 1) * pageSize, head = base + (page == 1 ? 100 : 0);
		int type = b.get(head), cells = b.getShort(head + 3) & 0xffff;
		int ptrs = head + (type == 5 ? 12 : 8);
		for (int i = 0; i < cells; i++) {
			int[] at = { base + (b.getShort(ptrs + 2 * i) & 0xffff) };
			if (type == 5) {
				rows(b, pageSize, b.getInt(at[0]), out);
				continue;
			}
			varint(b, at);
			long rowid = varint(b, at);
			int start = at[0];
			int end = start + (int) varint(b, at);
			List<Object> row = new ArrayList<>();
			row.add(rowid);
			int data = end;
			while (at[0] < end) {
				long t = varint(b, at);
				int len = t < 5 ? (int) t : t == 5 ? 6 : t < 8 ? 8 : t < 12 ? 0 : (int) ((t - 12) / 2);
				if (t == 0) {
					row.add(null);
				} else if (t < 7) {
					long v = b.get(data);
					for (int k = 1; k < len; k++) {
						v = (v << 8) | (b.get(data + k) & 0xff);
					}
					row.add(v);
				} else if (t == 7) {
					row.add(b.getDouble(data));
				} else if (t < 12) {
					row.add(t - 8);
				} else {
					byte[] bytes = new byte[len];
					b.get(data, bytes);
					row.add(t % 2 == 1 ? new String(bytes, StandardCharsets.UTF_8) : bytes);
				}
				data += len;
			}
			out.add(row.toArray());
		}
		if (type == 5) {
			rows(b, pageSize, b.getInt(head + 8), out);
		}
	}

	private static long varint(ByteBuffer b, int[] at) {
		long v = 0;
		for (int i = 0; i < 9; i++) {
			int x = b.get(at[0]++) & 0xff;
			if (i == 8) {
				return (v << 8) | x;
			}
			v = (v << 7) | (x & 0x7f);
			if (x < 0x80) {
				break;
			}
		}
		return v;
	}
}
