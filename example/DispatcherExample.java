/*
 * Records three dc entries for two business types through DispatcherFactory.addLog, then reads the
 * file named after the configured base path plus the current yyyyMMddHH hour. It rereads that file
 * once a second until three lines past its starting length appear, prints only those new lines,
 * and exits. Lines left in the file by earlier runs in the same hour are skipped.
 */
import com.nx.commons.lang.util.DateUtil;
import com.nx.daDispatcher.DispatcherConfig;
import com.nx.daDispatcher.DispatcherFactory;
import com.nx.enums.BusinessType;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.BasicConfigurator;

/**
 * 游戏服务器一方的示例：记录几条dc数据，等守护线程30秒后写入按小时命名的文件，再打印写入的行。
 * 从项目根目录运行，读取config/dispatcher.xml。
 */
public class DispatcherExample {
    public static void main(String[] args) throws Exception{
        BasicConfigurator.configure();
        // The hour is taken before the logs are added. If the clock passes an hour boundary here,
        // the entries go to the next hour's file and this loop waits out its full time.
        String hour = DateUtil.formatDate(new Date(), "yyyyMMddHH");
        Map<String, Object> login = new HashMap<String, Object>();
        login.put("level", 12);
        DispatcherFactory.addLog(BusinessType.FLIGHT_TYCOON, "player1", "login", login);
        Map<String, Object> pay = new HashMap<String, Object>();
        pay.put("amount", 600);
        pay.put("item", "gold");
        DispatcherFactory.addLog(BusinessType.SEA_TYCOON, "player2", "pay", pay);
        DispatcherFactory.addLog(BusinessType.SEA_TYCOON, "player2", "logout", new HashMap<String, Object>());

        File file = new File(DispatcherConfig.getFile() + "." + hour);
        // Counts lines already in this hour's file from earlier runs so that only the new ones are
        // printed. It is 0 when the file does not exist yet.
        int before = file.isFile() ? Files.readAllLines(file.toPath()).size() : 0;
        List<String> lines = null;
        // Stops once three new lines exist, or after 45 one-second tries, which leaves a margin
        // over the default 30-second write interval.
        for(int i = 0; i < 45 && (lines == null || lines.size() < before + 3); i++){
            Thread.sleep(1000);
            lines = file.isFile() ? Files.readAllLines(file.toPath()) : null;
        }
        System.out.println("written to " + file.getAbsolutePath() + ":");
        if(lines != null){
            for(String line : lines.subList(before, lines.size())){
                System.out.println(line);
            }
        }
        System.exit(0);
    }
}
