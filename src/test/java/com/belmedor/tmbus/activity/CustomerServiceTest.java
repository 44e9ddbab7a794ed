/*
 * Robolectric tests for the customer-service chat. The first opens
 * IntelligentCustomerServiceActivity through the imported open helper against routed question,
 * phone and answer lists. It then checks that tapping a question in the chat sends it as a query
 * and appends the question and its answer, and that tapping a phone starts a dial intent. The
 * second drives ChatMsgViewAdapter directly with a recording listener to check how the question
 * grid folds at 8 and at 9 questions. Both build their JSON through questions and read the rows
 * through grid.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.belmedor.testing.Server;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.adapter.ChatMsgViewAdapter;
import com.belmedor.tmbus.model.ChatMsgEntity;
import com.belmedor.tmbus.model.PhoneModel;
import com.belmedor.tmbus.model.QuestionModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static com.belmedor.charge.Charge.open;
import static com.belmedor.charge.Charge.text;
import static com.belmedor.charge.Charge.to;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The customer-service chat lists the questions and phones, asks the server a tapped
 * question and dials a tapped phone; and how its question grid folds.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a JSON array of count questions with ids q0 to q(count-1) and titles 问题0 onward; a
     * count of 0 gives "[]".
     */
    private static String questions(int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            json.append(i == 0 ? "" : ",").append("{\"id\":\"q").append(i).append("\",\"title\":\"问题").append(i).append("\"}");
        }
        return json.append("]").toString();
    }

    private static GridView grid(ListView chat, int row) {
        // Each call inflates a fresh row view (convertView is null), so the state after a click
        // must be read from a new call, as with unfolded below.
        return (GridView) chat.getAdapter().getView(row, null, chat).findViewById(R.id.question_gridview);
    }

    @Test
    public void aTappedQuestionIsAskedAndATappedPhoneDialled() {
        server.route("GET", "/user/public/question/list", 200, questions(3));
        server.route("GET", "/user/public/phone/list", 200, "[{\"name\":\"客服热线\",\"phone\":\"96123\"}]");
        server.route("GET", "/user/public/answer/list", 200, "[{\"id\":\"a1\",\"title\":\"问题1\",\"content\":\"首末班时间以站牌为准\"}]");
        IntelligentCustomerServiceActivity activity = open(IntelligentCustomerServiceActivity.class, null);
        ListView chat = (ListView) activity.findViewById(R.id.chat_listview);
        // The chat starts with three rows; the test reads the question grid in row 1 and the phone
        // list in row 2.
        Server.await(() -> chat.getAdapter().getCount() == 3);
        assertEquals("智能客服", text(activity, R.id.title_view));
        GridView grid = grid(chat, 1);
        assertEquals(3, grid.getAdapter().getCount());

        // Position 1 is q1. Asking it sends questionId=q1 and adds two rows: the question under
        // the temporary-user name, and the answer.
        grid.performItemClick(null, 1, 1);
        Server.await(() -> chat.getAdapter().getCount() == 5);
        assertTrue(to(server, "GET", "/user/public/answer/list").get(0).query.contains("questionId=q1"));
        View asked = chat.getAdapter().getView(3, null, chat);
        assertEquals("问题1", text(asked, R.id.tv_chatcontent));
        assertEquals("临时用户", text(asked, R.id.tv_user_nick_name));
        assertEquals("首末班时间以站牌为准", text(chat.getAdapter().getView(4, null, chat), R.id.tv_chatcontent));

        ListView phones = (ListView) chat.getAdapter().getView(2, null, chat).findViewById(R.id.phone_listview);
        // A phone row shows the name and the number separated by two spaces.
        assertEquals("客服热线  96123", ((android.widget.TextView) phones.getAdapter().getView(0, null, phones)).getText().toString());
        phones.performItemClick(null, 0, 0);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // The tapped number is handed to a dial intent as a tel: URI.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:96123", dial.getDataString());
    }

    /** Up to 8 questions show as they are; 9 show 7 and "更多问题>", which unfolds them all. */
    @Test
    public void theQuestionGridFoldsNineOrMore() {
        // Collects the questions the adapter reports as tapped; the phone callback is left empty
        // because no phone is tapped here.
        List<QuestionModel> asked = new ArrayList<>();
        ChatMsgViewAdapter adapter = new ChatMsgViewAdapter(RuntimeEnvironment.getApplication());
        adapter.setItemClick(new ChatMsgViewAdapter.ItemClick() {
            @Override
            public void questionOnClisk(QuestionModel model) {
                asked.add(model);
            }

            @Override
            public void phoneOnClisk(PhoneModel model) {
            }
        });
        ListView chat = new ListView(RuntimeEnvironment.getApplication());
        chat.setAdapter(adapter);
        List<ChatMsgEntity> rows = new ArrayList<>();
        // Row 0 gets 8 questions and row 1 gets 9, so the fold threshold is tested on both sides.
        for (int count : new int[]{8, 9}) {
            ChatMsgEntity entity = new ChatMsgEntity(true, 0);
            entity.setQuestionList(new Gson().<List<QuestionModel>>fromJson(questions(count), new TypeToken<List<QuestionModel>>() {
            }.getType()));
            rows.add(entity);
        }
        adapter.setList(rows);

        GridView eight = grid(chat, 0);
        // With 8 questions every cell is a question, so position 7 reports q7.
        assertEquals(8, eight.getAdapter().getCount());
        eight.performItemClick(null, 7, 7);
        assertEquals("q7", asked.get(0).getId());

        GridView nine = grid(chat, 1);
        // Nine questions still give 8 cells: 7 questions, then a 更多问题> cell at position 7.
        assertEquals(8, nine.getAdapter().getCount());
        assertEquals("更多问题>", ((QuestionModel) nine.getAdapter().getItem(7)).getTitle());
        nine.performItemClick(null, 7, 7);
        // Tapping the fold cell unfolds the grid and reports nothing, so the list still holds one
        // question.
        assertEquals(1, asked.size());
        GridView unfolded = grid(chat, 1);
        assertEquals(9, unfolded.getAdapter().getCount());
        unfolded.performItemClick(null, 7, 7);
        assertEquals("q7", asked.get(1).getId());
    }
}
