/*
 * Cached entry-type dictionary row: a text dictId key with its display value, plus a selection
 * flag kept only in memory.
 */
package cn.dorbetec.cadshow.modules.record.data;

import cn.dorbetec.cadshow.data.BaseData;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.annotation.sqlite.Transient;

/**
 * 日志类型，GET_RECORD_NOTE_TYPE_DATA 返回
 */
@Table(name = "record_type_data")
public class RecordTypeData extends BaseData {

    private static final long serialVersionUID = 1L;

    /**
     * Text primary key, so saving another row with the same dictId replaces the stored one.
     */
    @Id
    private String dictId;
    private String dictValue;
    @Transient
    private transient boolean selected = false;

    public String getDictId() {
        return dictId;
    }

    public void setDictId(String dictId) {
        this.dictId = dictId;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
