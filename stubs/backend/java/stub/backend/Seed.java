// Seed data model of the stand-in backend (see StubBackend). Field names mirror stubs/backend/seed.json;
// where a record is sent to the app as it is (bills, renewal orders, usage, sessions) the field names are
// the app bean's names, so Gson can write the object directly.
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Seed {
    String today;                 // "yyyy-MM-dd": fixes "this month" for statistics and days-left
    double activationRebate;      // socol rebate per first activation
    Version latestVersion;
    List<Operator> operators = new ArrayList<>();
    List<Hold> holds = new ArrayList<>();
    List<Pkg> packages = new ArrayList<>();
    List<NameId> simFromTypes = new ArrayList<>();
    List<Member> members = new ArrayList<>();
    List<Sim> sims = new ArrayList<>();
    List<LogRow> distributeLog = new ArrayList<>();

    static final class Version {
        int version_code;
        String version_name, create_time, content;
        int size;
    }

    static final class Operator {
        int userId, holdId, userType, holdType, loginCount;
        String userName, passwordPlain, password, createTime;
        Map<String, Integer> flags = new LinkedHashMap<>();
    }

    static final class Hold {
        int id, parentId, userType;
        String name;
        double rebateRate;
    }

    static final class Pkg {
        int packageId, simFromType, flowMB;
        String packageName;
        double price;
    }

    static final class NameId {
        int id;
        String name;
    }

    static final class Member {
        String mobile, nickname, icon;
        List<Integer> simIds = new ArrayList<>();
    }

    static final class Sim {
        int simId, holdId, simFromType, apiCode, packageId, simState;
        String iccid, sim, imei, distributeTime, activateTime, expireTime;
        boolean distributed, realName, wechatFollow;
        double flowLeftValue, doneUsage, balance;
        int isUsageReset, isAddPackage, addPackageCount, overUsageStoped;
        List<Usage> usage = new ArrayList<>();
        List<Bill> bills = new ArrayList<>();
        List<Renewal> renewals = new ArrayList<>();
        List<Active> actives = new ArrayList<>();
        List<Session> sessions = new ArrayList<>();
    }

    static final class Usage {
        String BillTime;
        double UsageMB;
    }

    static final class Bill {
        String billTime, sim, operation, createTime;
        double cost, balance;
    }

    static final class Renewal {
        String isToActiveOrder, isPush, ICCID, CreateTime, PayTime, OrderSign, PackageName, SIM, PayMenter, PayState;
        double Amount;
        int IndexNo, wxOrderId;
        String wxOrderNo;

        boolean paid() {
            return "已支付".equals(PayState) && PayTime != null && PayTime.length() >= 7;
        }
    }

    static final class Active {
        String activeTime, province, city, address;
        int provinceId, cityId;
    }

    static final class Session {
        String sessionTime, duration;
        int usage;
    }

    static final class LogRow {
        int holdId, userId, distributeState;
        String iccid, imei, reason, result, time;
    }
}
