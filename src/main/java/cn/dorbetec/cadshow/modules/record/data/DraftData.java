/*
 * Row type for the draft_data table, holding a draft's type code, title, body, attached file list
 * and the JSON of the request it would send. DbUtil persists it and turns the Integer @Id into an
 * auto-increment key.
 */
package cn.dorbetec.cadshow.modules.record.data;

import cn.dorbetec.cadshow.data.BaseData;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;

/**
 * 草稿，json 为原请求参数
 */
@Table(name = "draft_data")
public class DraftData extends BaseData {

    private static final long serialVersionUID = 1L;

    /**
     * Left null by the five-argument constructor, so DbUtil omits the column on save and SQLite
     * assigns the key; the generated value is only seen after reading the row back.
     */
    @Id
    private Integer id;
    // 见 EnumDataTwo.DraftType
    private int type;
    private String title;
    private String content;
    private String files;
    private String json;

    public DraftData() {
    }

    public DraftData(int type, String title, String content, String files, String json) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.files = files;
        this.json = json;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
